/*
 * Adapter base that passes a null first argument to BuAdapter and only supplies the data list.
 */
package com.beltezo.android.risk.app;

import java.util.List;

import org.bu.android.app.BuAdapter;

public abstract class RiskAdapter<D> extends BuAdapter<Void, D> {

    public RiskAdapter(List<D> datas) {
        super(null, datas);
    }
}
