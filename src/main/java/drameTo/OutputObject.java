/*
 * Pairs a processing date with a list of RouteWiseDataList entries; Lombok generates getters and
 * setters for the two instance fields.
 */
package drameTo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
public class OutputObject {
    private static final Logger log = LoggerFactory.getLogger(OutputObject.class);
    private DateTime dateOfProcessing;
    private List<RouteWiseDataList> routeWiseDataList;

}
