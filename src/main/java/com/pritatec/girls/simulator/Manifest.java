/*
 * Exposes one custom permission name as a compile-time constant for code to reference.
 */
package com.pritatec.girls.simulator;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.pritatec.csjssc.vivo.openadsdk.permission.TT_PANGOLIN";
  }
}
