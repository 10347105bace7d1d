/*
 * Declares an empty class annotated as a Realm module, with no classes or options listed.
 */
package com.dx168.easechat.module;

import io.realm.annotations.RealmModule;

@RealmModule
public class EaseChatMsgModule {
}
