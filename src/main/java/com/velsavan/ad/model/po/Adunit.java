package com.velsavan.ad.model.po;

/**
 * One ad unit of a partner, with the ecpm that ranks it against the others.
 */
public class Adunit {
    public String partner;
    public String id;
    public float ecpm;
}
