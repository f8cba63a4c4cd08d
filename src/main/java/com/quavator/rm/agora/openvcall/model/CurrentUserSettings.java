package com.quavator.rm.agora.openvcall.model;

/**
 * 当前用户的通话设置（应用中尚无可设置的项）
 */
public class CurrentUserSettings {
}
