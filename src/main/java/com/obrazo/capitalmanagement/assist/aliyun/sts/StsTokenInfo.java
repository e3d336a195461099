/*
 * Serializable holder for temporary STS credentials. It has no setters and no constructor
 * parameters, so its fields can only be set reflectively, for example by a JSON mapper or Java
 * deserialization; code here only reads them.
 */
package com.obrazo.capitalmanagement.assist.aliyun.sts;

import java.io.Serializable;

/**
 * 阿里云STS临时凭证
 */
public class StsTokenInfo implements Serializable {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String regionId;
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getExpiration() {
        return expiration;
    }
}
