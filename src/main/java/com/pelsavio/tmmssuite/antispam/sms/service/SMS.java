/*
 * Plain holder for one SMS row. The constructor sets the ids to 0 and the texts to null, marks the
 * message read (read is 1) and stamps it with the time of creation.
 */
package com.pelsavio.tmmssuite.antispam.sms.service;

import java.util.Date;

public class SMS
{
    public SMS()
    {
        id = 0;
        body = null;
        phoneNum = null;
        person = null;
        read = 1;
        date = new Date();
        thread_id = 0;
    }

    @Override
    public String toString()
    {
        return "SMS [id=" + id + ", thread_id=" + thread_id + ", phoneNum=" + phoneNum + ", person=" + person
                + ", read=" + read + ", body=" + body + ", date=" + date + "]";
    }

    public int id;
    public int thread_id;
    public String phoneNum;
    public String person;
    public int read;
    public String body;
    public Date date;
}
