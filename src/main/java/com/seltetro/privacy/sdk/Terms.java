package com.seltetro.privacy.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The terms of /v1/terms_conditions/: texts, purposes, features and vendors with their statuses.
 */
public class Terms {
    private int id;
    private int version;
    private String headline;
    private String body;
    private String policy_url;
    private List<TermsType> purposes = new ArrayList<>();
    private List<Feature> features = new ArrayList<>();
    private List<Vendor> vendors = new ArrayList<>();

    public int getId() {
        return id;
    }

    public int getVersion() {
        return version;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public List<TermsType> getPurposes() {
        return purposes;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    public List<Vendor> getVendors() {
        return vendors;
    }
}
