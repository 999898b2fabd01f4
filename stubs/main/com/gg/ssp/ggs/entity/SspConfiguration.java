// Stand-in for the TT-SSP SDK SspConfiguration: the settings built by SspConfigurationBuilder.
package com.gg.ssp.ggs.entity;

public class SspConfiguration {
}
