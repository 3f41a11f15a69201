/*
 * Holds one page of results. dataList starts as an empty ArrayList, so getDataList returns null
 * only after setDataList(null).
 */
package io.wellazo.core.page;

import io.wellazo.core.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果
 */
public class Pagination<T> extends BaseModel {

    private List<T> dataList = new ArrayList<>();

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
