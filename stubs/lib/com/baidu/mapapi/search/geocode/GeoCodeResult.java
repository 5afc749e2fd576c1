// Stand-in for the Baidu search SDK (not served by any registry): the members this app calls;
// the answer to a forward geocode (never requested by the app, so never delivered).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
