/*
 * Fetches the advertising id synchronously. It checks that the service exists and binds to it,
 * then waits for the binder handed over by the connection callback. It sends one raw binder
 * transaction, reads the id string from the reply, then unbinds.
 */
package com.velsavan.core.util.adid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising-id service by binding to it.
 * Blocking: call it off the main thread. Throws where the service is missing or doesn't answer.
 */
public class AdvertisingIdClient {
    private static final String SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String SERVICE_PACKAGE = "com.google.android.gms";
    private static final String SERVICE_INTERFACE =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final int TRANSACTION_GET_ID = 1;

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws Exception {
        // The wait below blocks for the connection callback, which Android delivers on the main
        // thread; blocking that thread would wait for a callback that can't arrive.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            throw new IOException("Google Play services advertising id service not available");
        }

        // Capacity one: the callback hands the binder to the waiting thread, and offer doesn't
        // block, so a repeated connect is dropped.
        LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Failed to bind to the advertising id service");
        }
        try {
            // Waits at most 10 seconds; a null result means the service didn't connect in time.
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Timed out connecting to the advertising id service");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The token names the interface the service checks before acting on the call.
                data.writeInterfaceToken(SERVICE_INTERFACE);
                binder.transact(TRANSACTION_GET_ID, data, reply, 0);
                // Rethrows any exception the service wrote into the reply before the id is read.
                reply.readException();
                return new Info(reply.readString());
            } finally {
                data.recycle();
                reply.recycle();
            }
        } finally {
            // Runs on every path once binding succeeded, including timeout and a failed
            // transaction, so the connection is released.
            context.unbindService(connection);
        }
    }
}
