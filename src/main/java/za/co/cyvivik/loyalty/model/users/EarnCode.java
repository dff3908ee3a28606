package za.co.cyvivik.loyalty.model.users;

import za.co.cyvivik.loyalty.model.Base;

/**
 * The member's current earn code, as the Firebase REST read of users/{accountNo}/earnCode returns it.
 */
public class EarnCode extends Base {

    private String number;

    public String getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return "EarnCode{" +
                "number='" + number + '\'' +
                ", extras=" + extras +
                '}';
    }
}
