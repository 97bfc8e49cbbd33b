package app.base;

import components.SingletonGeneratedComponent;

import injection.InjectionComponent;

/**
 * Only joins SingletonGeneratedComponent with InjectionComponent; declares nothing itself.
 */
public abstract class SingletonComponentBase implements SingletonGeneratedComponent, InjectionComponent {
}
