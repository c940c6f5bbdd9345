/*
 * Holds a route id and its destination names in column order, built from one row of sheet 2; the
 * planner matches each Gr's destination against destinationList.
 */
package drameTo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Route {

    private static final Logger log = LoggerFactory.getLogger(Route.class);

    private Integer routeId;
    /**
     * Null until set; the reader assigns an empty list before appending.
     */
    private List<String> destinationList;

    public Integer getRouteId() {
        return routeId;
    }

    public List<String> getDestinationList() {
        return destinationList;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public void setDestinationList(List<String> destinationList) {
        this.destinationList = destinationList;
    }

    @Override
    public String toString() {
        return "Route(routeId=" + this.getRouteId() + ", destinationList=" + this.getDestinationList() + ")";
    }
}
