package com.iqiyi.fry.user.information.widget.VO;

import java.util.List;

/**
 * One place of the province and city list the profile editor offers: its name and code, and for
 * a province, its cities. The picker hands back the chosen names and codes.
 */
public class LocationData {
    public String name;
    public int code;
    public List<LocationData> children;
}
