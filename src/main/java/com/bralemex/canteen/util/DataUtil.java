package com.bralemex.canteen.util;

import java.math.BigDecimal;

public class DataUtil {
    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * Fen to yuan text without the ¥ sign, e.g. 1250 -> "12.50".
     */
    public static String formatPrice(int fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }
}
