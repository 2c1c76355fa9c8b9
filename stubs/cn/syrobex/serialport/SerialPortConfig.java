// Stand-in for cn.syrobex.serialport.SerialPortConfig (vendor serial-port library with no registry).
package cn.syrobex.serialport;

public class SerialPortConfig {
    final String portName;
    final int baud;

    public SerialPortConfig(String portName, int baud) {
        this.portName = portName;
        this.baud = baud;
    }
}
