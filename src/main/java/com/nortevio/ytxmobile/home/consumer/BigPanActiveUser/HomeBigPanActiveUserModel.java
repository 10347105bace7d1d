/*
 * Adds nothing; the presenter uses the shared zone model as is.
 */
package com.nortevio.ytxmobile.home.consumer.BigPanActiveUser;

import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;

public class HomeBigPanActiveUserModel extends AbsHomeConsumerZoneModel {
}
