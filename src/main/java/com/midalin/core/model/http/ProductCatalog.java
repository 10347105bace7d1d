/*
 * Keeps product members as [id, name] lists and finds one by its id.
 */
package com.midalin.core.model.http;

import java.util.ArrayList;
import java.util.List;

public class ProductCatalog extends BaseResponse {

    /** members as [id, name] */
    private List<List<String>> members = new ArrayList<List<String>>();

    public void addMember(List<String> member) {
        members.add(member);
    }

    /**
     * Scans in insertion order and returns the first member whose element 0 equals id, or null if
     * none does. Each member needs at least one element, otherwise get(0) throws.
     */
    public List<String> getProduct(String id) {
        for (List<String> member : members) {
            if (member.get(0).equals(id)) {
                return member;
            }
        }
        return null;
    }
}
