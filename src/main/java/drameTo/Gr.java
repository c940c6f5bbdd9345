/*
 * Lombok generates accessors and toString for a plain GR record; class-level @Getter, @Setter and
 * @ToString skip the static logger.
 */
package drameTo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
@ToString
public class Gr {
    private static final Logger log = LoggerFactory.getLogger(Gr.class);
    private String grId;
    private DateTime enteredTime;
    private String destination;
    private int boxCount;
    /**
     * Because this is an int, Lombok names the accessors getIsActive and setIsActive.
     */
    private int isActive;
    private double age;
}
