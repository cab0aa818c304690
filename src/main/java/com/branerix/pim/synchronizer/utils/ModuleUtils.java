package com.branerix.pim.synchronizer.utils;

import com.branerix.pim.synchronizer.IModule;
import com.branerix.pim.synchronizer.ISynchronizable;
import com.branerix.pim.synchronizer.config.ModuleState;

import java.util.List;

/**
 * Utilities class for IModule
 */
public class ModuleUtils {

    /**
     * Utilities classes should not have a public or default constructors.
     */
    private ModuleUtils() {
    }


    /**
     * Return true if given module is only not read only module in list of given modules
     *
     * @param mod
     *         module to check
     * @param mods
     *         list of all modules
     * @return true if given module is only not read only module in list of given modules
     */
    public static boolean modIsOnlyNotReadOnly(IModule<?> mod, IModule<?>... mods) {
        // The result is true only if mod is writable and every other module in mods is read-only.
        // Others are compared by identity, so mod may itself appear in mods. An empty mods gives
        // true for a writable mod.
        boolean isOnlyNotReadOnly = true;
        if (!mod.isReadOnly()) {
            for (IModule<?> otherModule : mods) {
                if (mod != otherModule) {
                    if (otherModule.isReadOnly()) {
                        //nothing to do!
                    } else {
                        isOnlyNotReadOnly = false;
                        break;
                    }
                }
            }
        } else {
            isOnlyNotReadOnly = false;
        }
        return isOnlyNotReadOnly;
    }

    /**
     * Checks whether the given modules are defined for a one way synchronization
     *
     * @param modules
     *         the list of modules in which some synchronization is performed
     * @return true iff the given list of modules is defined for an one way synchronization
     */
    public static boolean isOneWaySynchronization(List<IModule<ISynchronizable>> modules) {
        boolean isOneWaySynchronization = true;
        boolean onlyReadOnly = false;

        // The result is true only with exactly one READ_ONLY module and all others WRITE_ONLY, for
        // example [READ_ONLY, WRITE_ONLY, WRITE_ONLY]. A second READ_ONLY, any other state, or an
        // empty list gives false.
        for (IModule<?> module : modules) {
            final ModuleState state = module.getModuleState();
            if (state.equals(ModuleState.READ_ONLY)) {
                if (!onlyReadOnly) {
                    onlyReadOnly = true;
                } else {
                    isOneWaySynchronization = false;
                }
            } else if (!state.equals(ModuleState.WRITE_ONLY)) {
                isOneWaySynchronization = false;
            }
        }
        return isOneWaySynchronization && onlyReadOnly;
    }

}
