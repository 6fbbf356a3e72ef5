// Stand-in for the app store's billing service, used by Main.storeSearch and Main.storePurchase.
// It answers unpaid: a purchase comes back not bought unless a test's own call has set it paid.
package billing;

public class Store {
    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** An entry for each product asked for, none owned. */
    public static String[] search(String[] products) {
        String[] entries = new String[products.length];
        for (int i = 0; i < products.length; i++) entries[i] = "{\"productId\":\"" + products[i] + "\",\"owned\":false}";
        return entries;
    }

    /** The order id and token of a bought product, or null when not bought. */
    public static String[] purchase(String product) {
        if (!paid) return null;
        return new String[] {"order." + product, "token." + product};
    }
}
