// Stand-in for the Codename One Android port's IBillingSupport: what createBillingSupport returns.
package com.codename1.impl.android;

public interface o {
}
