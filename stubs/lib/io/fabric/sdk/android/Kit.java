// Stand-in for Kit of the Fabric SDK (io.fabric.sdk.android, not served by any registry): the
// type of the kits passed to Fabric.with. It has no behaviour here.
package io.fabric.sdk.android;

public abstract class Kit {
}
