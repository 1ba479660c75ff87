/*
 * Extends the push SDK's PushService without adding or overriding any member.
 */
package com.prirovia.app.server;

import com.igexin.sdk.PushService;

public class AppPushService extends PushService {
}
