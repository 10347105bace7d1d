/*
 * Wraps a list of ImportantEvent entries, kept in the public field articles.
 */
package com.nortevio.data;

import java.util.List;

public class ImportantQuotationData {
    public List<ImportantEvent> articles;
}
