/*
 * Keeps a list of DelegateBean entries. addConfigure adds a bean only when no entry already
 * matches its feature and hardware, so the first bean for a pair wins and a later model path is
 * ignored.
 */
package com.iqiyi.iig.shai.delegate;

import com.iqiyi.iig.shai.delegate.bean.DelegateBean;

import java.util.ArrayList;
import java.util.List;

public class DelegateHelper {
    public List<DelegateBean> configures = new ArrayList<>();
    public void addConfigure(DelegateBean bean){
        boolean isExist = false;
        for (int i = 0; i < configures.size(); i++) {
            if (configures.get(i).isEquals(bean)){
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            configures.add(bean);
        }
    }

    public void clean(){
        configures.clear();
    }

    /**
     * Returns the live list itself, so changes made through it affect later duplicate checks.
     */
    public List<DelegateBean> getConfigure(){
        return configures;
    }
}
