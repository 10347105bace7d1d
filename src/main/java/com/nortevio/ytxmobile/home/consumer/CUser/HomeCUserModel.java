/*
 * Adds nothing to AbsHomeConsumerZoneModel; all behaviour is inherited.
 */
package com.nortevio.ytxmobile.home.consumer.CUser;

import com.nortevio.ytxmobile.home.consumer.AbsHomeConsumerZoneModel;

public class HomeCUserModel extends AbsHomeConsumerZoneModel {

}
