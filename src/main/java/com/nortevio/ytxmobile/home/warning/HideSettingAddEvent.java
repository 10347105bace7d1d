/*
 * Empty event that makes the fragment hide its add-setting panel.
 */
package com.nortevio.ytxmobile.home.warning;

public class HideSettingAddEvent {

}
