/*
 * Holds the list of OutputObject entries, which stays null until set because the field has no
 * initialiser; Lombok adds the accessors.
 */
package drameTo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
public class OutputFile {
    private static final Logger log = LoggerFactory.getLogger(OutputFile.class);
    private List<OutputObject> outputObjectList;
}
