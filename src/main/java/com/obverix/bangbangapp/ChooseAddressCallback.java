/*
 * Confirm/cancel dialog callback that, on confirm, starts an order-creation task with the chosen
 * address; cancel does nothing.
 */
package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class ChooseAddressCallback
    implements DialogHelper.DialogActionCallback
{

    ChooseAddressCallback(ChooseAddressActivity activity, bg.AddressItem address)
    {
        this.activity = activity;
        addressInfo = address;
    }

    @Override
    public void onConfirm()
    {
    	// Name, mobile and address are passed positionally, so the task sees them at indexes 0, 1
    	// and 2.
    	activity.new CreateOrderTask().execute(new String[] {
            addressInfo.name, addressInfo.mobile, addressInfo.address
        });
    }

    @Override
    public void onCancel()
    {
    }

    final ChooseAddressActivity activity;
    private final bg.AddressItem addressInfo;
}
