/*
 * Holds the description of the bundled game package: its name, version, type, checksum and
 * download location. Each field is read and written only through its own accessor, and nothing is
 * checked or derived here. The version is a plain int and defaults to 0 until it is set.
 */
package com.game.app.model;

/**
 * The bundled game package: name, version, type, checksum and where it is.
 */
public class GameExtraData {

    private String name;
    private int version;
    private String type;
    private String md5;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
