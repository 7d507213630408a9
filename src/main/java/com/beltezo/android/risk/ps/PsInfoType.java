/*
 * Describes one service category with a name, intro, numeric type and query id, and is
 * Serializable. isDebt is true only when the type equals ThsType._1's index.
 */
package com.beltezo.android.risk.ps;

import com.beltezo.android.risk.model.ThsType;

import java.io.Serializable;

/**
 * A service category of /ps/category.
 */
public class PsInfoType implements Serializable {
    private String name = "";
    private String intro = "";
    private int type = 0;
    private String queryId = "";

    public PsInfoType() {
    }

    public PsInfoType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public int getType() {
        return type;
    }

    public String getQueryId() {
        return queryId;
    }

    /**
     * The query id is the only field settable after construction. ThsServiceInfo.getQueryId reads
     * it from here.
     */
    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public boolean isDebt() {
        return type == ThsType._1.index;
    }
}
