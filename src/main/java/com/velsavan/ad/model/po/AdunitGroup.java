package com.velsavan.ad.model.po;

import java.util.List;

/**
 * A named group of ad units inside a placement.
 */
public class AdunitGroup {
    public List<Adunit> adunits;
}
