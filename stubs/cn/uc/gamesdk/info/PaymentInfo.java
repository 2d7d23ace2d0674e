// Stand-in for the UC game SDK (a sign-in and billing service, not part of this project): called members only.
package cn.uc.gamesdk.info;

public class PaymentInfo {
    public boolean allowContinuousPay;
    public String customInfo;
    public int serverId;
    public String roleId;
    public String roleName;
    public String grade;
    public int amount;
    public String transactionNumCP;

    public void setAllowContinuousPay(boolean allowContinuousPay) { this.allowContinuousPay = allowContinuousPay; }
    public void setCustomInfo(String customInfo) { this.customInfo = customInfo; }
    public void setServerId(int serverId) { this.serverId = serverId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setGrade(String grade) { this.grade = grade; }
    public void setAmount(int amount) { this.amount = amount; }
    public void setTransactionNumCP(String transactionNumCP) { this.transactionNumCP = transactionNumCP; }
}
