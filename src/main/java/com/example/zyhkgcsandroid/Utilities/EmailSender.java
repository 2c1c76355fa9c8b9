/*
 * Collects SMTP settings, sender, subject, body, receivers and attachment paths through setters
 * that only store them, then sends everything in one sendEmail call. sendEmail reads the
 * Properties kept by setProperties, so that call must come first. It builds a multipart message
 * with the text part first and one part per added path, then connects with the given credentials
 * and sends to all the receivers.
 */
package com.example.zyhkgcsandroid.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one SMTP mail with authentication: a text body and the added files as attachments. The
 * setters only store their values; sendEmail builds and sends the message.
 */
public class EmailSender {
    private final Properties properties = new Properties();
    private final List<String> attachments = new ArrayList<>();
    private String from;
    private String subject;
    private String body;
    /**
     * An empty array by default, so without setReceiver the loop below builds a zero-length
     * address array instead of failing on null.
     */
    private String[] receivers = new String[0];

    /** Port 465 uses SSL; any other port upgrades with STARTTLS when the server offers it. */
    public void setProperties(String host, String port) {
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        properties.put("mail.smtp.auth", "true");
        // Only the exact string "465" selects SSL; for example "465 " or any other port falls
        // through to STARTTLS.
        if ("465".equals(port)) {
            properties.put("mail.smtp.ssl.enable", "true");
        } else {
            properties.put("mail.smtp.starttls.enable", "true");
        }
    }

    public void setMessage(String from, String subject, String body) {
        this.from = from;
        this.subject = subject;
        this.body = body;
    }

    public void setReceiver(String[] receivers) {
        // Keeps the caller's array itself, so changes to it before sendEmail change who receives
        // the mail.
        this.receivers = receivers;
    }

    public void addAttachment(String path) {
        // The list only grows, so paths added for one send are attached again on every later send
        // from this object.
        attachments.add(path);
    }

    public void sendEmail(String host, String user, String password) throws MessagingException {
        Session session = Session.getInstance(properties);
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        InternetAddress[] to = new InternetAddress[receivers.length];
        for (int i = 0; i < receivers.length; i++) {
            to[i] = new InternetAddress(receivers[i]);
        }
        message.setRecipients(Message.RecipientType.TO, to);
        message.setSubject(subject);

        Multipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body);
        multipart.addBodyPart(text);
        for (String path : attachments) {
            MimeBodyPart part = new MimeBodyPart();
            part.setDataHandler(new DataHandler(new FileDataSource(path)));
            // The attachment takes its name from the last path component; for example
            // "/sdcard/logs/flight.tlog" is sent as "flight.tlog".
            part.setFileName(new File(path).getName());
            multipart.addBodyPart(part);
        }
        message.setContent(multipart);
        message.saveChanges();

        Transport transport = session.getTransport("smtp");
        try {
            // Connects to the host argument, which may differ from the mail.smtp.host value stored
            // by setProperties.
            transport.connect(host, user, password);
            transport.sendMessage(message, message.getAllRecipients());
        } finally {
            transport.close();
        }
    }
}
