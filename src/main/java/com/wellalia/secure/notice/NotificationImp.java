/*
 * Routed provider at "/notification/get" that supplies the VPN core module's
 * NotificationInterface. getNotification resolves the Application from Koin's global context and
 * returns NoticeBarNotifier's notification for it. getId returns 1001, the same id CommonService
 * passes to startForeground. init does nothing.
 */
package com.wellalia.secure.notice;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import app.notice.action.NoticeBarNotifier;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.vpncore.NotificationInterface;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

@Route(path = "/notification/get")
public final class NotificationImp implements NotificationInterface, KoinComponent {
    @Override
    public void init(Context context) {
    }

    @Override
    public int getId() {
        return 1001;
    }

    @Override
    public Notification getNotification() {
        // Resolves the Application instance from the Koin root scope
        return NoticeBarNotifier.getInstance((Context) getKoin().get(Reflection.getOrCreateKotlinClass(Application.class), null, null)).getNotification();
    }

    @Override
    public Koin getKoin() {
        // Returns the Koin instance held by GlobalContext, which getKoin callers such as
        // getNotification resolve against.
        return GlobalContext.INSTANCE.get();
    }
}
