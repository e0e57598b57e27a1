package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.DialogHelper;

class ChooseAddressCallback
    implements DialogHelper.DialogActionCallback
{

    ChooseAddressCallback(ChooseAddressActivity chooseaddressactivity, DataBeans.AddressItem addressitem)
    {
        activity = chooseaddressactivity;
        addressInfo = addressitem;
    }

    @Override
    public void onPositive()
    {
    	activity.new AddressTask().execute(new String[] {
            addressInfo.id, addressInfo.name, addressInfo.detail
        });
    }

    @Override
    public void onNegative()
    {
    }

    final ChooseAddressActivity activity;
    private final DataBeans.AddressItem addressInfo;
}
