/*
 * Empty parameter type passed through to onCommandSuccess by ArRestoreToFactoryCommand.
 */
package com.aldevia.arlink;

public class ArRestoreToFactoryParam {
}
