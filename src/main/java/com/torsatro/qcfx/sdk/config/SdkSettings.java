/*
 * Serializable holder with public mutable fields for a server suffix, two host strings and three
 * boolean switches.
 */
package com.torsatro.qcfx.sdk.config;

import java.io.Serializable;

public class SdkSettings implements Serializable {

    public String suffix;
    public String issueHost;
    public String sdkHost;

    public boolean caseEnabled;
    public boolean tryEnabled;
    public boolean newEnabled;

}
