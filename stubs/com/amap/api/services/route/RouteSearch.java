// Stand-in for the AMap search SDK (com.amap.api.services.route.RouteSearch): route planning
// belongs to AMap's web service. The code only declares a field of this type and never makes a
// route search, so the class has no members.
package com.amap.api.services.route;

public class RouteSearch {
    private RouteSearch() {
    }
}
