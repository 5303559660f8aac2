/*
 * Process-wide static holder for the current User and the list of Mapel.
 */
package tryout.sun.smpprediksiun.system;

import java.util.ArrayList;
import java.util.List;

import tryout.sun.smpprediksiun.app.model.Mapel;
import tryout.sun.smpprediksiun.app.model.User;

public class Session {
    public static User user = new User();
    public static List<Mapel> mapels = new ArrayList<>();
}
