/*
 * Supplies a service's foreground notification and its notification id.
 */
package com.module.vpncore;

import android.app.Notification;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface NotificationInterface extends IProvider
{
    Notification getNotification();
    int getId();
}
