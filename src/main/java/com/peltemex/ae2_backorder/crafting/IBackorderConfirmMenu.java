/*
 * Lets the confirm screen start a backorder job and check its availability.
 */
package com.peltemex.ae2_backorder.crafting;

public interface IBackorderConfirmMenu {
    void ae2_backorder$startBackorderJob();

    boolean ae2_backorder$isBackorderAvailable();
}
