package com.branerix.pim.synchronizer.config;

/**
 * This class corresponds to the "module" XML element in the configuration.xml file.
 */
public class Module {

    /**
     * The module name, by which users refer to it
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
