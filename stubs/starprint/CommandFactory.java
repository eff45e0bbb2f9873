// Stand-in for the Star command-builder factory (com.starmicronics StarIoExt, not served).
package starprint;

public class CommandFactory {

    public enum Emulation {
        None, StarPRNT, StarPRNTL, StarLine, StarGraphic, EscPos, EscPosMobile, StarDotImpact
    }

    public static CommandBuilder createCommandBuilder(Emulation emulation) {
        return new CommandBuilder();
    }
}
