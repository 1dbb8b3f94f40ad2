/*
 * Lombok data holder for one user's address within a school building.
 */
package com.bralemex.canteen.order.bean.params;

import lombok.Data;

@Data
public class UserAddressParams {
    private String address;
    private String building;
    private String buildingId;
    private String createdDate;
    private String id;
    /**
     * Lombok strips the is prefix, so the accessors are isDefault() and setDefault().
     */
    private boolean isDefault;
    private String modifiedDate;
    private String name;
    private String tel;
    private String school;
    private String schoolId;
    private String user;
}
