/*
 * A test page adds all its controls through the creator it is given.
 */
package com.games.gp.sdks.demo;

public interface ITestPage {
    void createViews(ICreateButton element);
}
