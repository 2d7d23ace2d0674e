// Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): called members only.
package cn.uc.gamesdk.info;

/** What the SDK answers for a paid order: the CP's order number and the amount paid. */
public class OrderInfo {
    public final String orderId;
    public final int orderAmount;

    public OrderInfo(String orderId, int orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }
}
