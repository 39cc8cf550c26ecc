/*
 * Drives the in-app purchase flow for the pro upgrade by acting as the listener for IabHelper's
 * three callbacks. When setup completes, an inventory query starts. The query result fills
 * proPrice and may set the pro flag in Storage.Einstellungen. A finished purchase sets and saves
 * that flag, then refreshes the drawer and shows the pro-version screen.
 */
package com.cydavo.johannes.main;

import java.util.Arrays;
import java.util.List;

public class BillingHelper implements IabHelper.OnIabSetupFinishedListener, IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener
{
    //Variables for handling Payments
    protected final String[] SKU_LIST = {"sku_pro"}; //SKU_ID of the pro version
    public boolean isSetUp;
    IabHelper iabHelper;
    MainActivity main;
    /**
     * Localized price string from the SKU details. It remains null if the query fails or returns
     * no details for the pro SKU.
     */
    public String proPrice;

    public BillingHelper(MainActivity main, IabHelper iabHelper)
    {
        this.iabHelper = iabHelper;
        this.main = main;
    }

    /**
     * Consumes the given purchase through the activity's IabHelper rather than the one held in the
     * field. Any exception is logged and swallowed.
     */
    protected void consumePro(Purchase purchase)
    {
        try
        {
            main.iabHelper.consume(purchase);
        } catch(Exception e)
        {
            android.util.Log.d("BillingHelper", "Error consuming: " + e);
        }
    }

    protected void consumePro()
    {
        //consumes the test purchase
        //BillingService: consumePurchase
        String purchaseID = "inapp:" + main.getPackageName() + ":" + "android.test.purchased";
        try
        {
            // The purchase id is built from the package name and the static test product id, and
            // the call passes billing API version 3.
            main.billingService.consumePurchase(3, main.getPackageName(), purchaseID);
        } catch(Exception e)
        {
            android.util.Log.d("BillingHelper", "Error consuming Purchase");
        }
    }

    private void updateUI()
    {
        main.updateDrawerLV();
        main.showFragment(new ProVersionFragment(), R.string.proVersionFragment_title, false, true);
    }


    //Listener for the IabHelper
    @Override
    public void onIabSetupFinished(IabResult result)
    {
        if(!result.isSuccess())
        {
            android.util.Log.d("BillingHelper", "Problem setting up In-app Billing: " + result);
            isSetUp = false;
        } else
        {
            android.util.Log.d("BillingHelper", "IAB sucessfully set up");
            isSetUp = true;
            //query inventory to get informations and of the user already purchased
            List<String> list = Arrays.asList(SKU_LIST); //conv. to list
            // The first argument asks the query for product details too, so the price can be read
            // in onQueryInventoryFinished.
            iabHelper.queryInventoryAsync(true, list, this);
        }
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv)
    {
        if(result.isFailure())
        {
            android.util.Log.d("BillingHelper", "error querying Inventory" + result);
        } else
        {
            SkuDetails details = inv.getSkuDetails(SKU_LIST[0]); //load price
            if(details != null)
                proPrice = details.getPrice();
            //if the pro version isn't set yet, take it from the inventory
            if(!Storage.Einstellungen.isProVersion)
            {
                // Only a false flag is overwritten, so a pro status already loaded from Storage is
                // not cleared by an inventory without the purchase. The result is not saved here.
                Storage.Einstellungen.isProVersion = inv.hasPurchase(SKU_LIST[0]);
            }
            android.util.Log.d("BillingHelper", "queried inventory, isPro: " + Storage.Einstellungen.isProVersion);
        }
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    {
        // A failure still calls updateUI so the pro screen is redrawn. A success with an SKU other
        // than the pro one matches neither branch and changes nothing.
        if(result.isFailure())
        {
            android.util.Log.d("BillingHelper", "Error purchasing: " + result);
            updateUI();
        } else if(purchase.getSku().equals(SKU_LIST[0]))
        {
            AnalyticsHelper.buttonClicked(main.getApplicationContext(), "Buy Pro", "");
            // The flag is set and persisted before updateUI, so the redrawn drawer icon reads the
            // new value.
            Storage.Einstellungen.isProVersion = true;
            Storage.saveEinstellungen();
            updateUI();
            android.util.Log.d("BillingHelper", "Successfully purchased!");
        }
    }
}
