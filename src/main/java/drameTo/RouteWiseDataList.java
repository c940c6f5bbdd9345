/*
 * One route's daily result: route id, number of trucks formed and fill efficiency as a percentage;
 * main prints all three and averages efficiency weighted by trucks.
 */
package drameTo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RouteWiseDataList {
    private static final Logger log = LoggerFactory.getLogger(RouteWiseDataList.class);

    int routeId;
    /**
     * Stays 0 when no truck is formed.
     */
    int trucksCount;
    double efficiency;

    public int getRouteId() {
        return routeId;
    }

    public int getTrucksCount() {
        return trucksCount;
    }

    public double getEfficiency() {
        return efficiency;
    }

    public void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public void setTrucksCount(int trucksCount) {
        this.trucksCount = trucksCount;
    }

    public void setEfficiency(double efficiency) {
        this.efficiency = efficiency;
    }
}
