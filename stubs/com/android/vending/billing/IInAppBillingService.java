// Stands in for the Play Store's in-app billing service interface (generated from the store's
// AIDL file, which no package registry serves). The app only declares a field of this type.
package com.android.vending.billing;

import android.os.RemoteException;

public interface IInAppBillingService {
    /** Gives up a bought item so that it can be bought again. */
    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;
}
