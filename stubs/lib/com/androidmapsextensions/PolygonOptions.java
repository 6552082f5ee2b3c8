// Stand-in for PolygonOptions of android-maps-extensions (served only as an AAR that needs the
// unserved play-services-maps). The app only declares a field of this type and never uses it, so
// it has no members.
package com.androidmapsextensions;

public class PolygonOptions {
}
